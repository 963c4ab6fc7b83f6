/*
 * Holds an id and three strings for a text entry. Only the title and description have getters; the
 * id and content are stored but cannot be read from outside.
 */
package com.evrario.gnz.r.activity.reward;

public class TextInfo {
	private int id;
	private String title;
	private String content;
	private String description;

	public TextInfo(int id, String title, String content, String description) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.description = description;
	}

	public String getTitle() {
		return this.title;
	}

	public String getDescription() {
		return this.description;
	}
}
