/*
 * Connects ContactsFragment's view fields to the views of a layout and routes clicks on six views
 * to its clickView method. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target, keeping each clickable view in its own field so that
 * unbind can detach it later. unbind clears the target's fields and every click listener and may
 * run only once; a second call throws IllegalStateException.
 */
package com.eltaren.hbd.mine.attestation.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null value to detect a repeated call.
   */
  private ContactsFragment target;

  /**
   * Kept only so unbind can remove their listeners. select_contacts is both a target field and a
   * click source.
   */
  private View selectContactsView;

  private View educationLayoutView;

  private View maritalLayoutView;

  private View livesLayoutView;

  private View incomeLayoutView;

  private View contactsNextView;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent from source, with a message naming the field
    // or method that needed it.
    view = Utils.findRequiredView(source, R.id.select_contacts, "field 'select_contacts' and method 'clickView'");
    target.select_contacts = Utils.castView(view, R.id.select_contacts, "field 'select_contacts'", LinearLayout.class);
    selectContactsView = view;
    // Each of the six listeners forwards to the same clickView, which tells the sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.education_tv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'education_tv'", TextView.class
        );
    target.marital_tv = Utils.findRequiredViewAsType(source, R.id.marital_tv, "field 'marital_tv'", TextView.class);
    target.lives_tv = Utils.findRequiredViewAsType(source, R.id.lives_tv, "field 'lives_tv'", TextView.class);
    target.income_tv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'income_tv'", TextView.class);
    target.contacts_state = Utils.findRequiredViewAsType(source, R.id.contacts_state, "field 'contacts_state'", TextView.class
        );
    target.address_input = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'address_input'", EditText.class
        );
    target.name_input = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'name_input'", EditText.class);
    target.company_address_input = Utils.findRequiredViewAsType(source, R.id.company_address_input, "field 'company_address_input'", EditText.class
        );
    target.contacts_state_arrow = Utils.findRequiredViewAsType(source, R.id.contacts_state_arrow, "field 'contacts_state_arrow'", ImageView.class
        );
    // These layouts only receive clicks; no field on the target holds them.
    view = Utils.findRequiredView(source, R.id.education_layout, "method 'clickView'");
    educationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.marital_layout, "method 'clickView'");
    maritalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lives_layout, "method 'clickView'");
    livesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_layout, "method 'clickView'");
    incomeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts_next, "method 'clickView'");
    contactsNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // Clearing target right after this check makes any later call reach the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views after unbinding.
    target.select_contacts = null;
    target.education_tv = null;
    target.marital_tv = null;
    target.lives_tv = null;
    target.income_tv = null;
    target.contacts_state = null;
    target.address_input = null;
    target.name_input = null;
    target.company_address_input = null;
    target.contacts_state_arrow = null;

    // Removing the listeners stops these views from calling back into the fragment.
    selectContactsView.setOnClickListener(null);
    selectContactsView = null;
    educationLayoutView.setOnClickListener(null);
    educationLayoutView = null;
    maritalLayoutView.setOnClickListener(null);
    maritalLayoutView = null;
    livesLayoutView.setOnClickListener(null);
    livesLayoutView = null;
    incomeLayoutView.setOnClickListener(null);
    incomeLayoutView = null;
    contactsNextView.setOnClickListener(null);
    contactsNextView = null;
  }
}
