package com.didi.onehybrid.model

/** What the "leaving for a third-party page" reminder shows. */
class ThirdPageReminderData(var title: String = "", var message: String = "", var showReminder: Boolean = false)
