/*
 * Pairs one answer object with one question-detail object; either may be null, and toString prints
 * both.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;

public class EntityAnswerDetail implements Serializable {
	public EntityHotAnswer answer;
	public EntityQuestionDetail question;

	@Override
	public String toString() {
		return "EntityAnswerDetail{" +
				"answer=" + answer +
				", question=" + question +
				'}';
	}
}
