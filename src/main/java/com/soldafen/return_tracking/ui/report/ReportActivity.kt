package com.soldafen.return_tracking.ui.report

/**
 * Top-level constant, so it is visible across the whole package.
 */
const val REQUEST_CODE_SCAN = 1
