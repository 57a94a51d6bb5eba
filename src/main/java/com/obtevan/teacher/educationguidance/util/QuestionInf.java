/*
 * Serializable question holder: the question text plus either four text answers or four picture
 * answers, depending on which constructor is used.
 */
package com.obtevan.teacher.educationguidance.util;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 测试题：题目（文字，可带图片）和A、B、C、D四个选项（文字或图片）。
 * Drawables cannot be serialized, so the picture fields are transient.
 */
public class QuestionInf implements Serializable {

	//题目
	private String question;
	//题目图片
	private transient Drawable questionImage;
	//文字选项
	private String answerA, answerB, answerC, answerD;
	//图片选项
	private transient Drawable answerImageA, answerImageB, answerImageC, answerImageD;

	public QuestionInf(String question, String answerA, String answerB, String answerC, String answerD) {
		this.question = question;
		this.answerA = answerA;
		this.answerB = answerB;
		this.answerC = answerC;
		this.answerD = answerD;
	}

	/**
	 * Reuses the text constructor, then adds the question picture.
	 */
	public QuestionInf(String question, Drawable questionImage, String answerA, String answerB, String answerC, String answerD) {
		this(question, answerA, answerB, answerC, answerD);
		this.questionImage = questionImage;
	}

	/**
	 * Picture answers only: answerA to answerD stay null here. After deserialization every
	 * Drawable field is null too, since transient fields are not restored.
	 */
	public QuestionInf(String question, Drawable questionImage, Drawable answerImageA, Drawable answerImageB, Drawable answerImageC, Drawable answerImageD) {
		this.question = question;
		this.questionImage = questionImage;
		this.answerImageA = answerImageA;
		this.answerImageB = answerImageB;
		this.answerImageC = answerImageC;
		this.answerImageD = answerImageD;
	}
}
