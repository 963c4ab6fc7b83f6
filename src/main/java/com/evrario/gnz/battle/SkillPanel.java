/*
 * Holds three SkillButtons with indices 0, 1 and 2, placed at x offsets -80, 0 and 80, and hands
 * each one its Skill.
 */
package com.evrario.gnz.battle;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.scene.skill.Skill;

public class SkillPanel extends b_2{
	private SkillButton left = new SkillButton(0);
	private SkillButton middle = new SkillButton(1);
	private SkillButton right = new SkillButton(2);
	
	/**
	 * Any index other than 0 to 2, such as 3 or -1, falls back to the left button.
	 */
	public SkillButton getButton(int index){
		if(index == 0){
			return left;
		}else if(index == 1){
			return middle;
		}else if(index == 2){
			return right;
		}else{
			return left;
		}
	}
	
	public SkillButton getSlot(int index){
		return getButton(index);
	}
	
	public SkillPanel(){
		a(left);
		a(middle);
		a(right);
		
		left.d(-80, 0);
		right.d(80, 0);
	}
	
	public void setSkills(Skill left, Skill middle, Skill right){
		this.left.setSkill(left);
		this.middle.setSkill(middle);
		this.right.setSkill(right);
	}
}
