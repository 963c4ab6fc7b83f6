/*
 * Subclasses an engine node type without adding or overriding any member.
 */
package com.evrario.gnz.r.h.newrole;

public class NewRoleSlot extends com.solbelor.glengine3d.d.j.a.d {
}
