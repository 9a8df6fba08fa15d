/*
 * Top-level constant TAG, visible across this package and to any importer.
 */
package com.didi.drn.download.pkg

const val TAG = "DRN-Bundle-Download"
