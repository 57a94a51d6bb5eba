package com.obtevan.teacher.activity;

	// 图片预览
	public class PicturePreviewActivity
	{
	}
