package com.soldafen.return_tracking

import android.widget.AbsSpinner
import android.widget.SpinnerAdapter
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAdapterView

/**
 * Robolectric's own spinner shadow calls the listener at once on every setSelection; a device calls it
 * after layout, and only when the selection changed. This shadow leaves the device's code to run.
 */
@Implements(AbsSpinner::class)
class DeviceSpinnerShadow : ShadowAdapterView<SpinnerAdapter>()
