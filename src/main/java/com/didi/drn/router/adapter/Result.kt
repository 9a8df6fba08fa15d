package com.didi.drn.router.adapter

/** Outcome of opening a DRN route: whether it was handled and what was built (a fragment) if any. */
class Result(val success: Boolean, val message: String = "", val fragment: Any? = null)
