/*
 * Connects the question-disputing screen's layout to its activity. bind looks up 25 views by id in
 * source, casts each to its declared widget type and stores it in the matching field of target.
 * For 21 of them it also installs a click listener that forwards to target.onClick. unbind clears
 * the same 25 fields. Every lookup is required, so bind only works once the target's layout is in
 * place, and unbind is for when the views should no longer be held.
 */
package com.obtevan.teacher.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtevan.teacher.notework.RoundImageView;

/**
 * Generic in T, so the same binder serves QuestionDisputingActivity or any subclass of it. It
 * writes package-visible fields and calls onClick directly, so those members must stay non-private
 * and keep these names and widget types.
 */
public class QuestionDisputingActivity$$ViewBinder<T extends com.obtevan.teacher.activity.QuestionDisputingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where the views are searched and finder decides how. The single local view is reused
   * for every lookup, so each setOnClickListener call must come right after its own
   * findRequiredView, before view is overwritten.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that includes the description string when the id is
    // absent from the layout. castView fails the same way when the found view is not the declared
    // type, here an ImageButton. Either failure stops bind at that view.
    view = (View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = (ImageButton) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener drops further clicks that arrive before the current one has been
    // dispatched, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each later block repeats the same find, cast and listen steps. Every listener goes to the
    // one onClick, which tells the views apart by their ids.
    view = (View) finder.findRequiredView(source, R.id.textView68, "field 'textView68' and method 'onClick'");
    target.textView68 = (TextView) finder.castView(view, R.id.textView68, "field 'textView68'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.questionTitile, "field 'questionTitile' and method 'onClick'");
    target.questionTitile = (TextView) finder.castView(view, R.id.questionTitile, "field 'questionTitile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.questionImage, "field 'questionImage' and method 'onClick'");
    target.questionImage = (ImageButton) finder.castView(view, R.id.questionImage, "field 'questionImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.play, "field 'play' and method 'onClick'");
    target.play = (ImageButton) finder.castView(view, R.id.play, "field 'play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.questionDate, "field 'questionDate' and method 'onClick'");
    target.questionDate = (TextView) finder.castView(view, R.id.questionDate, "field 'questionDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.questionAward, "field 'questionAward' and method 'onClick'");
    target.questionAward = (TextView) finder.castView(view, R.id.questionAward, "field 'questionAward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imageView29, "field 'imageView29' and method 'onClick'");
    target.imageView29 = (ImageView) finder.castView(view, R.id.imageView29, "field 'imageView29'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.textView69, "field 'textView69' and method 'onClick'");
    target.textView69 = (TextView) finder.castView(view, R.id.textView69, "field 'textView69'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.textView70, "field 'textView70' and method 'onClick'");
    target.textView70 = (TextView) finder.castView(view, R.id.textView70, "field 'textView70'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imageView36, "field 'imageView36' and method 'onClick'");
    target.imageView36 = (ImageView) finder.castView(view, R.id.imageView36, "field 'imageView36'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.textView73, "field 'textView73' and method 'onClick'");
    target.textView73 = (TextView) finder.castView(view, R.id.textView73, "field 'textView73'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imageView37, "field 'imageView37' and method 'onClick'");
    target.imageView37 = (ImageView) finder.castView(view, R.id.imageView37, "field 'imageView37'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.textView74, "field 'textView74' and method 'onClick'");
    target.textView74 = (TextView) finder.castView(view, R.id.textView74, "field 'textView74'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.textView71, "field 'textView71' and method 'onClick'");
    target.textView71 = (TextView) finder.castView(view, R.id.textView71, "field 'textView71'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.textView72, "field 'textView72' and method 'onClick'");
    target.textView72 = (TextView) finder.castView(view, R.id.textView72, "field 'textView72'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.recordTip_answer, "field 'recordTipAnswer' and method 'onClick'");
    target.recordTipAnswer = (TextView) finder.castView(view, R.id.recordTip_answer, "field 'recordTipAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // recordLayout in the activity later sets its own listeners on recordImage_answer,
    // recordBg_answer and recordLayout_answer. A view keeps only one click listener, so once that
    // runs, these three no longer reach onClick.
    view = (View) finder.findRequiredView(source, R.id.recordImage_answer, "field 'recordImageAnswer' and method 'onClick'");
    target.recordImageAnswer = (ImageButton) finder.castView(view, R.id.recordImage_answer, "field 'recordImageAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.recordTime_answer, "field 'recordTimeAnswer' and method 'onClick'");
    // This view is stored as a Chronometer here. The activity also casts the same id to its
    // countdown type, so the layout's view must pass both casts.
    target.recordTimeAnswer = (Chronometer) finder.castView(view, R.id.recordTime_answer, "field 'recordTimeAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.recordBg_answer, "field 'recordBgAnswer' and method 'onClick'");
    target.recordBgAnswer = (FrameLayout) finder.castView(view, R.id.recordBg_answer, "field 'recordBgAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.recordLayout_answer, "field 'recordLayoutAnswer' and method 'onClick'");
    target.recordLayoutAnswer = (FrameLayout) finder.castView(view, R.id.recordLayout_answer, "field 'recordLayoutAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four views are only bound, with no click listener. The activity fills them with the
    // student's avatar and name, or shows and hides them according to the vote counts.
    view = (View) finder.findRequiredView(source, R.id.heard_questionstudent, "field 'heardQuestionstudent'");
    target.heardQuestionstudent = (RoundImageView) finder.castView(view, R.id.heard_questionstudent, "field 'heardQuestionstudent'");
    view = (View) finder.findRequiredView(source, R.id.name_questionstudent, "field 'nameQuestionstudent'");
    target.nameQuestionstudent = (TextView) finder.castView(view, R.id.name_questionstudent, "field 'nameQuestionstudent'");
    view = (View) finder.findRequiredView(source, R.id.dispute_result, "field 'disputeResult'");
    target.disputeResult = (LinearLayout) finder.castView(view, R.id.dispute_result, "field 'disputeResult'");
    view = (View) finder.findRequiredView(source, R.id.show_result, "field 'showResult'");
    target.showResult = (ImageView) finder.castView(view, R.id.show_result, "field 'showResult'");
  }

  /**
   * Nulls every field that bind set, so the target holds no references into the old view tree.
   * Listeners stay on the views themselves, and activity code that reads these fields after unbind
   * gets null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.textView68 = null;
    target.questionTitile = null;
    target.questionImage = null;
    target.play = null;
    target.questionDate = null;
    target.questionAward = null;
    target.imageView29 = null;
    target.textView69 = null;
    target.textView70 = null;
    target.imageView36 = null;
    target.textView73 = null;
    target.imageView37 = null;
    target.textView74 = null;
    target.textView71 = null;
    target.textView72 = null;
    target.recordTipAnswer = null;
    target.recordImageAnswer = null;
    target.recordTimeAnswer = null;
    target.recordBgAnswer = null;
    target.recordLayoutAnswer = null;
    target.heardQuestionstudent = null;
    target.nameQuestionstudent = null;
    target.disputeResult = null;
    target.showResult = null;
  }
}
