/*
 * Looks up the student avatar and name views by id in the given source and assigns them to the
 * activity's fields; unbind sets both fields back to null.
 */
package com.obtevan.teacher.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.RoundImageView;

public class QuestionAskingActivity$$ViewBinder<T extends com.obtevan.teacher.activity.QuestionAskingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which names the field if the id is absent, and is
   * then cast to the field's type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.heard_questionstudent, "field 'heardQuestionstudent'");
    target.heardQuestionstudent = finder.castView(view, R.id.heard_questionstudent, "field 'heardQuestionstudent'");
    view = finder.findRequiredView(source, R.id.name_questionstudent, "field 'nameQuestionstudent'");
    target.nameQuestionstudent = finder.castView(view, R.id.name_questionstudent, "field 'nameQuestionstudent'");
  }

  @Override public void unbind(T target) {
    target.heardQuestionstudent = null;
    target.nameQuestionstudent = null;
  }
}
