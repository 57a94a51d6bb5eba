/*
 * Binds the Anticlockwise view daojishi_qiangti to the activity's daojishiQiangti field in bind,
 * failing if the view is missing, and clears that field in unbind.
 */
package com.obtevan.teacher.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.Anticlockwise;

public class AnswerDetalsActivity$$ViewBinder<T extends AnswerDetalsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.daojishi_qiangti, "field 'daojishiQiangti'");
    target.daojishiQiangti = finder.castView(view, R.id.daojishi_qiangti, "field 'daojishiQiangti'");
  }

  @Override public void unbind(T target) {
    target.daojishiQiangti = null;
  }
}
