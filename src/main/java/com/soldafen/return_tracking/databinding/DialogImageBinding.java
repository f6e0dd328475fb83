/*
 * Binds the image dialog's close icon and product image. inflate passes the caller's parent and
 * attach flag straight to DataBindingUtil, as a fragment's view creation supplies them.
 * ReportActivityTest loads a product image into ivProduct and dismisses the dialog through
 * ivClose.
 */
package com.soldafen.return_tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.soldafen.return_tracking.R;

public abstract class DialogImageBinding extends ViewDataBinding {
  public final ImageView ivClose;

  public final ImageView ivProduct;

  protected DialogImageBinding(View root) {
    super(root);
    this.ivClose = root.findViewById(R.id.iv_close);
    this.ivProduct = root.findViewById(R.id.iv_product);
  }

  public static DialogImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_image, root, attachToRoot);
  }
}
