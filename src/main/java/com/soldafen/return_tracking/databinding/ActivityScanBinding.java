/*
 * Binds the scan screen's views: the icb_light button, a gallery icon and the ZXing scanner view.
 * Each is resolved once from the inflated root. inflate builds activity_scan with no parent and
 * without attaching it.
 */
package com.soldafen.return_tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.soldafen.return_tracking.R;

import soldafen.nginx.image_compound_button.ImageCompoundButton;

public abstract class ActivityScanBinding extends ViewDataBinding {
  public final ImageCompoundButton icbLight;

  public final ImageView ivGallery;

  public final ZXingView zxingview;

  /**
   * A view missing from the layout would leave its final field null.
   */
  protected ActivityScanBinding(View root) {
    super(root);
    this.icbLight = root.findViewById(R.id.icb_light);
    this.ivGallery = root.findViewById(R.id.iv_gallery);
    this.zxingview = root.findViewById(R.id.zxingview);
  }

  public static ActivityScanBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_scan, null, false);
  }
}
