/*
 * Three kinds of skill entry, each holding a fixed integer code.
 */
package com.evrario.gnz.r.b.skill;

public enum SkillType {
    SKILL(1),
    ATTACK(2),
    DEFENCE(3);

    private int code = 0;

    SkillType(int code) {
        this.code = code;
    }

}
