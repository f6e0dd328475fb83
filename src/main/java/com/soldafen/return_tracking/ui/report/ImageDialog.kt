/*
 * A full-screen dialog that loads imageUrl into an image view with Glide and closes when the close
 * icon is tapped. The URL is read once, in onCreateView, so it must be set before the view is
 * created; when it is null, the image view keeps its layout default.
 */
package com.soldafen.return_tracking.ui.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.bumptech.glide.Glide
import com.soldafen.return_tracking.databinding.DialogImageBinding

class ImageDialog : FullscreenDialog() {
    var imageUrl: String? = null
    private lateinit var binding: DialogImageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before content is added, so this runs before
        // inflating.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = DialogImageBinding.inflate(inflater, container, false)
        initView()
        initEvent()
        return binding.root
    }

    private fun initView() {
        if (imageUrl != null) {
            // Trimmed so that surrounding whitespace in the URL is not passed to the loader.
            Glide.with(this).load(imageUrl!!.trim()).into(binding.ivProduct)
        }
    }

    private fun initEvent() {
        binding.ivClose.setOnClickListener { dismiss() }
    }
}
