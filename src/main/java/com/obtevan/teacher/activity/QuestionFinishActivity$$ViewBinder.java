/*
 * Wires QuestionFinishActivity's views for ButterKnife: bind looks up each view by id in the
 * source, casts it to the type of the matching target field, and stores it there. For every view
 * except the last two, it also attaches a debouncing listener that passes the tapped view to
 * target.onClick. unbind clears the same fields. bind must run after the activity's content view
 * is set, because every lookup is required and fails otherwise; the activity's own code later
 * replaces some of these listeners by calling setOnClickListener again.
 */
package com.obtevan.teacher.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtevan.teacher.notework.RoundImageView;

/**
 * T is bounded by QuestionFinishActivity so bind and unbind can write its fields directly; those
 * fields therefore cannot be private, and this class sits in the same package.
 */
public class QuestionFinishActivity$$ViewBinder<T extends QuestionFinishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts how views are searched and source is the object searched, such as the
   * activity's window. Each entry repeats one pattern: find, cast, store and, where the
   * description names a method, listen. The description strings are only used to build the error
   * message when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout lacking
    // backBtn stops bind here and no later field is set.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    // castView casts to the field's declared type, ImageButton here; a view of another class
    // raises an error that names this field.
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // Each listener is a new DebouncingOnClickListener whose doClick forwards to target.onClick.
    // ButterKnife's debouncing drops any further click from these listeners until its re-enable
    // has been posted back to the main thread, so a quick double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every id bound here goes to the same onClick, which switches on view.getId() to tell the
        // sources apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView75, "field 'textView75' and method 'onClick'");
    target.textView75 = finder.castView(view, R.id.textView75, "field 'textView75'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.questionTitile, "field 'questionTitile' and method 'onClick'");
    target.questionTitile = finder.castView(view, R.id.questionTitile, "field 'questionTitile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.questionImage, "field 'questionImage' and method 'onClick'");
    target.questionImage = finder.castView(view, R.id.questionImage, "field 'questionImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity also finds a view with id play inside its question detail layout and sets a
    // listener there that ends by calling onClick too.
    view = finder.findRequiredView(source, R.id.play, "field 'play' and method 'onClick'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.questionDate, "field 'questionDate' and method 'onClick'");
    target.questionDate = finder.castView(view, R.id.questionDate, "field 'questionDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.questionAward, "field 'questionAward' and method 'onClick'");
    target.questionAward = finder.castView(view, R.id.questionAward, "field 'questionAward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView29, "field 'imageView29' and method 'onClick'");
    target.imageView29 = finder.castView(view, R.id.imageView29, "field 'imageView29'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView76, "field 'textView76' and method 'onClick'");
    target.textView76 = finder.castView(view, R.id.textView76, "field 'textView76'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView77, "field 'textView77' and method 'onClick'");
    target.textView77 = finder.castView(view, R.id.textView77, "field 'textView77'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView38, "field 'imageView38' and method 'onClick'");
    target.imageView38 = finder.castView(view, R.id.imageView38, "field 'imageView38'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView80, "field 'textView80' and method 'onClick'");
    target.textView80 = finder.castView(view, R.id.textView80, "field 'textView80'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView81, "field 'textView81' and method 'onClick'");
    target.textView81 = finder.castView(view, R.id.textView81, "field 'textView81'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView39, "field 'imageView39' and method 'onClick'");
    target.imageView39 = finder.castView(view, R.id.imageView39, "field 'imageView39'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView40, "field 'imageView40' and method 'onClick'");
    target.imageView40 = finder.castView(view, R.id.imageView40, "field 'imageView40'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView41, "field 'imageView41' and method 'onClick'");
    target.imageView41 = finder.castView(view, R.id.imageView41, "field 'imageView41'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView42, "field 'imageView42' and method 'onClick'");
    target.imageView42 = finder.castView(view, R.id.imageView42, "field 'imageView42'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView43, "field 'imageView43' and method 'onClick'");
    target.imageView43 = finder.castView(view, R.id.imageView43, "field 'imageView43'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The overlay views use resource ids with underscores while the fields use camel case; the
    // cast checks the field type, so recordTip_answer must be a TextView in the layout.
    view = finder.findRequiredView(source, R.id.recordTip_answer, "field 'recordTipAnswer' and method 'onClick'");
    target.recordTipAnswer = finder.castView(view, R.id.recordTip_answer, "field 'recordTipAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recordImage_answer, "field 'recordImageAnswer' and method 'onClick'");
    target.recordImageAnswer = finder.castView(view, R.id.recordImage_answer, "field 'recordImageAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // recordTime_answer is cast to Chronometer here, and the activity casts the same view to its
    // own Anticlockwise type, so onCreate only succeeds when that view satisfies both casts.
    view = finder.findRequiredView(source, R.id.recordTime_answer, "field 'recordTimeAnswer' and method 'onClick'");
    target.recordTimeAnswer = finder.castView(view, R.id.recordTime_answer, "field 'recordTimeAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The listeners attached to closeBtn_answer, recordBg_answer, recordLayout_answer and
    // recordImage_answer last only until the activity's recordLayout() sets its own listeners on
    // the same views, since a view holds one click listener at a time.
    view = finder.findRequiredView(source, R.id.closeBtn_answer, "field 'closeBtnAnswer' and method 'onClick'");
    target.closeBtnAnswer = finder.castView(view, R.id.closeBtn_answer, "field 'closeBtnAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recordBg_answer, "field 'recordBgAnswer' and method 'onClick'");
    target.recordBgAnswer = finder.castView(view, R.id.recordBg_answer, "field 'recordBgAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recordLayout_answer, "field 'recordLayoutAnswer' and method 'onClick'");
    target.recordLayoutAnswer = finder.castView(view, R.id.recordLayout_answer, "field 'recordLayoutAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two views are bound as fields only, with no listener, which is why their
    // descriptions name no method; tapping them does nothing through this binder.
    view = finder.findRequiredView(source, R.id.heard_questionstudent, "field 'heardQuestionstudent'");
    target.heardQuestionstudent = finder.castView(view, R.id.heard_questionstudent, "field 'heardQuestionstudent'");
    view = finder.findRequiredView(source, R.id.name_questionstudent, "field 'nameQuestionstudent'");
    target.nameQuestionstudent = finder.castView(view, R.id.name_questionstudent, "field 'nameQuestionstudent'");
  }

  /**
   * unbind nulls each field set in bind, in the same order, so the target stops holding view
   * references; the click listeners stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.textView75 = null;
    target.questionTitile = null;
    target.questionImage = null;
    target.play = null;
    target.questionDate = null;
    target.questionAward = null;
    target.imageView29 = null;
    target.textView76 = null;
    target.textView77 = null;
    target.imageView38 = null;
    target.textView80 = null;
    target.textView81 = null;
    target.imageView39 = null;
    target.imageView40 = null;
    target.imageView41 = null;
    target.imageView42 = null;
    target.imageView43 = null;
    target.recordTipAnswer = null;
    target.recordImageAnswer = null;
    target.recordTimeAnswer = null;
    target.closeBtnAnswer = null;
    target.recordBgAnswer = null;
    target.recordLayoutAnswer = null;
    target.heardQuestionstudent = null;
    target.nameQuestionstudent = null;
  }
}
