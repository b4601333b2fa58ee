/*
 * Builds the ongoing screen-time notification in three ways: a bare one from createNotification, a
 * NotificationCompat one, and one on the platform Notification.Builder in the AboveS variant. The
 * two data-driven builders query today's top categories and total from the usage DAO. They fill up
 * to three name and duration slots in RemoteViews and draw a stacked usage bar through
 * createBitmap. The notification_style pref chooses between full and mini layouts, with a
 * different default in each builder. All three register the same high-importance channel first and
 * share its id, group and flags, and the data-driven ones also share the tap intent.
 */
package app.info

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.AppContext
import app.usage2.AppDatabaseProvider
import app.usage2.CategoryResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import master.app.screentime.R
import master.app.screentime.modules.main.ScreenTimeMainActivity
import notification.PendingIntentFlags

/**
 * Builds the notification with the bare layout and no usage data filled in.
 */
fun createNotification( context : Context ) : Notification {
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Same id and name as the data-driven builders, so all three post to one channel.
        val notificationChannel =
            NotificationChannel( "screen_time_notification" ,"screen_time_notification_channel", NotificationManager.IMPORTANCE_HIGH )
        notificationChannel.setShowBadge( false )
        notificationChannel.setShowBadge( false )
        notificationManager.createNotificationChannel(notificationChannel )
    }

    val builder: NotificationCompat.Builder

    builder = NotificationCompat.Builder(context, "screen_time_notification" )
    val smallView =  RemoteViews(context.packageName,
        R.layout.layout_notification
    )
    builder.setCustomContentView(smallView )
    val smallIconId: Int = R.mipmap.notification_icon
    builder.setSmallIcon(smallIconId )
    // Unlike the data-driven builders, autoCancel is on here, alongside ongoing.
    builder.setAutoCancel( true)
    builder.setOngoing( true)
    builder.setBadgeIconType( NotificationCompat.BADGE_ICON_NONE)
    builder.setGroup( "screen_time_notification_channel" )
    builder.setGroupSummary( false )
    builder.setGroupAlertBehavior( NotificationCompat.GROUP_ALERT_SUMMARY )
    builder.setVisibility( NotificationCompat.VISIBILITY_SECRET )

    return builder.build()
}


/**
 * Reads today's usage and fills one RemoteViews chosen by notification_style. It wraps that view
 * in an ongoing notification that opens ScreenTimeMainActivity when tapped.
 */
suspend fun buildNotificationCoroutines(context: Context) : Notification{
    val range = getToday()

    // Both DAO queries use this same start and end, so the slots and the total describe one
    // window.
    val start = range.timeInMillis
    // The window is start plus 24 hours (86,400,000 ms).
    val end = start + 86400000L

    // The manager is used only to register the channel.
    val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Channels exist only from API 26. Re-creating an existing id does not change its importance.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val ch = NotificationChannel(
            "screen_time_notification",
            "screen_time_notification_channel",
            NotificationManager.IMPORTANCE_HIGH
        )

        ch.setShowBadge(false)
        ch.setShowBadge(false)
        nm.createNotificationChannel(ch)
    }

    val channelId = "screen_time_notification"

    // The first three entries fill the text slots, and the whole list feeds the bar's segments.
    val usages = AppDatabaseProvider.usageDao.getTopCategories(start, end)
    // Falls back to 0 when the query gives null, which also skips the bar below.
    val total = AppDatabaseProvider.usageDao.getTotalUsage(start,end) ?: 0L

    val builder = NotificationCompat.Builder(context, channelId)


    // A stored value of 0 selects the extended layout. The default here is 0, so an unset pref
    // gives the extended view below S.
    val isExtended =
        (PrefsUtils.getPref(
            AppContext.appContext,
            "notification_style",
            0
        ) as Int == 0)

    // Whichever layout is chosen, the code below sets the same view ids in it.
    val rvLayout = if (isExtended)
        R.layout.layout_notification
    else
        R.layout.layout_notification_mini


    val smallView = RemoteViews(context.packageName, rvLayout)

    smallView.setTextViewText(R.id.textDuration, formatMillis(total))

    if( total != 0L ) {
        // With no categories but a non-zero total, the bar is one grey remainder segment spanning
        // the full width.
        val bmp = createBitmap(context, usages, total)

        // When total is 0 this is skipped and progressImage keeps what the layout defines. The
        // duration text above is still set.
        smallView.setImageViewBitmap(R.id.progressImage, bmp)
    }

    // Up to three slots are filled from the front of usages. Slots with no entry get empty text.
    if( usages.isNotEmpty() ) {
        smallView.setTextViewText(R.id.usageMainSlot0, usages[0].categoryDisplayName)
        // The mini layout shows the duration in parentheses after the name, for example " (1h
        // 5m)".
        smallView.setTextViewText(R.id.usageSubSlot0, if( isExtended ) formatElapsed(usages[0].duration) else " (${formatElapsed(usages[0].duration)})")
    }
    else {
        smallView.setTextViewText(R.id.usageMainSlot0, "")
        smallView.setTextViewText(R.id.usageSubSlot0, "")
    }
    // Slots 1 and 2 follow the slot 0 rule. Example: with two categories, slot 1 gets usages[1]
    // and both slot 2 texts are set to empty.
    if( usages.size > 1 ) {
        smallView.setTextViewText(R.id.usageMainSlot1, usages[1].categoryDisplayName)
        smallView.setTextViewText(R.id.usageSubSlot1, if( isExtended ) formatElapsed(usages[1].duration) else " (" + formatElapsed(usages[1].duration) + ")")
    }
    else {
        smallView.setTextViewText(R.id.usageMainSlot1, "")
        smallView.setTextViewText(R.id.usageSubSlot1, "")
    }
    if( usages.size > 2 ) {
        smallView.setTextViewText(R.id.usageMainSlot2, usages[2].categoryDisplayName)
        smallView.setTextViewText(R.id.usageSubSlot2,  if( isExtended ) formatElapsed(usages[2].duration) else " (" + formatElapsed(usages[2].duration) + ")")
    }
    else {
        smallView.setTextViewText(R.id.usageMainSlot2, "")
        smallView.setTextViewText(R.id.usageSubSlot2, "")
    }

    val mainIntent = Intent( context , ScreenTimeMainActivity::class.java )
    // Tapping while the main activity is already on top reuses it instead of stacking another.
    mainIntent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP )
    // A fixed request code with FLAG_UPDATE_CURRENT makes each rebuild reuse and update the same
    // PendingIntent rather than adding new ones.
    val pendingIntent =
        PendingIntent.getActivity(
            context,
            5000,
            mainIntent,
            PendingIntentFlags.flags( PendingIntent.FLAG_UPDATE_CURRENT )
        )

    builder.setContentIntent( pendingIntent )
    builder.setCustomContentView( smallView )
    val smallIconId: Int = R.mipmap.notification_icon
    builder.setSmallIcon(smallIconId )
    builder.setAutoCancel( false)
    // Ongoing with autoCancel off keeps the notification in place when it is tapped or swiped.
    builder.setOngoing( true)
    builder.setBadgeIconType( NotificationCompat.BADGE_ICON_NONE)
    builder.setGroup( "screen_time_notification_channel" )
    // With GROUP_ALERT_SUMMARY, a non-summary child gets no sound or vibration, so rebuilds stay
    // silent despite the high-importance channel.
    builder.setGroupSummary( false )
    builder.setGroupAlertBehavior( NotificationCompat.GROUP_ALERT_SUMMARY )
    // Hidden entirely on a secure lock screen.
    builder.setVisibility( NotificationCompat.VISIBILITY_SECRET )

    return builder.build()
}

/**
 * Uses the same queries and slot rules as the compat builder, but on Notification.Builder. The
 * mini-S layout is always the collapsed view, and only the extended style adds a filled big view
 * and the decorated style.
 */
suspend fun buildNotificationCoroutinesAboveS(context: Context): Notification {

    val range = getToday()
    val start = range.timeInMillis
    // Same 24-hour window as the compat builder.
    val end = start + 86400000L

    val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val ch = NotificationChannel(
            "screen_time_notification",
            "screen_time_notification_channel",
            NotificationManager.IMPORTANCE_HIGH
        )

        ch.setShowBadge(false)
        ch.setShowBadge(false)
        nm.createNotificationChannel(ch)
    }

    val channelId = "screen_time_notification"

    val usages = AppDatabaseProvider.usageDao.getTopCategories(start, end)
    val total = AppDatabaseProvider.usageDao.getTotalUsage(start, end) ?: 0L

    // This constructor needs API 26, so this path must only run on O or later.
    val builder = Notification.Builder(context, channelId)

    // The default here is 1, so an unset pref gives the mini style on this path, unlike the pre-S
    // builder.
    val isExtended =
        (PrefsUtils.getPref(
            AppContext.appContext,
            "notification_style",
            1
        ) as Int == 0)

    val smallViewS =
        RemoteViews(context.packageName, R.layout.layout_notification_mini_s )

    smallViewS.setTextViewText(R.id.textDuration, formatMillis(total))

    if (total != 0L) {
        val bmp = createBitmap(context, usages, total)

        smallViewS.setImageViewBitmap(R.id.progressImage, bmp)
    }

    if (usages.isNotEmpty()) {
        smallViewS.setTextViewText(R.id.usageMainSlot0, usages[0].categoryDisplayName)
        // Always the parenthesized form here, even when isExtended is true. The bare form appears
        // only in the big view.
        smallViewS.setTextViewText(
            R.id.usageSubSlot0,  " (${formatElapsed(usages[0].duration)})"
        )
    } else {
        smallViewS.setTextViewText(R.id.usageMainSlot0, "")
        smallViewS.setTextViewText(R.id.usageSubSlot0, "")
    }
    if (usages.size > 1) {
        smallViewS.setTextViewText(R.id.usageMainSlot1, usages[1].categoryDisplayName)
        smallViewS.setTextViewText(
            R.id.usageSubSlot1,  " (" + formatElapsed(usages[1].duration) + ")"
        )
    } else {
        smallViewS.setTextViewText(R.id.usageMainSlot1, "")
        smallViewS.setTextViewText(R.id.usageSubSlot1, "")
    }
    if (usages.size > 2) {
        smallViewS.setTextViewText(R.id.usageMainSlot2, usages[2].categoryDisplayName)
        smallViewS.setTextViewText(
            R.id.usageSubSlot2,   " (" + formatElapsed(usages[2].duration) + ")"
        )
    } else {
        smallViewS.setTextViewText(R.id.usageMainSlot2, "")
        smallViewS.setTextViewText(R.id.usageSubSlot2, "")
    }

    val bigViewS =
        RemoteViews(context.packageName, R.layout.layout_notification_s )

    // bigViewS is only filled when extended, matching the setCustomBigContentView call below.
    if ( isExtended ) {

        bigViewS.setTextViewText(R.id.textDuration, formatMillis(total))

        if (total != 0L) {
            // The big view gets its own bitmap, drawn from the same inputs as the collapsed one.
            val bmp = createBitmap(context, usages, total)

            bigViewS.setImageViewBitmap(R.id.progressImage, bmp)
        }

        if (usages.isNotEmpty()) {
            bigViewS.setTextViewText(R.id.usageMainSlot0, usages[0].categoryDisplayName)
            // The big view shows bare durations, the same form the compat builder uses in its
            // extended layout.
            bigViewS.setTextViewText(
                R.id.usageSubSlot0, formatElapsed(usages[0].duration)
            )
        } else {
            bigViewS.setTextViewText(R.id.usageMainSlot0, "")
            bigViewS.setTextViewText(R.id.usageSubSlot0, "")
        }
        if (usages.size > 1) {
            bigViewS.setTextViewText(R.id.usageMainSlot1, usages[1].categoryDisplayName)
            bigViewS.setTextViewText(
                R.id.usageSubSlot1, formatElapsed(usages[1].duration)
            )
        } else {
            bigViewS.setTextViewText(R.id.usageMainSlot1, "")
            bigViewS.setTextViewText(R.id.usageSubSlot1, "")
        }
        if (usages.size > 2) {
            bigViewS.setTextViewText(R.id.usageMainSlot2, usages[2].categoryDisplayName)
            bigViewS.setTextViewText(
                R.id.usageSubSlot2, formatElapsed(usages[2].duration)
            )
        } else {
            bigViewS.setTextViewText(R.id.usageMainSlot2, "")
            bigViewS.setTextViewText(R.id.usageSubSlot2, "")
        }
    }


    val mainIntent = Intent(context, ScreenTimeMainActivity::class.java)
    mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    // Same request code, intent and flags as the compat builder, so both paths resolve to one
    // PendingIntent.
    val pendingIntent =
        PendingIntent.getActivity(
            context,
            5000,
            mainIntent,
            PendingIntentFlags.flags(PendingIntent.FLAG_UPDATE_CURRENT)
        )


    builder.setContentIntent(pendingIntent)
    builder.setCustomContentView(smallViewS  )

    if ( isExtended ) {
        builder.setCustomBigContentView(  bigViewS  )
    }

    val smallIconId: Int = R.mipmap.notification_icon
    builder.setSmallIcon( smallIconId)
    builder.setAutoCancel(false)
    builder.setOngoing(true)
    // The platform constant matches this Notification.Builder. The NotificationCompat constants
    // below are plain ints with the same values as their platform counterparts.
    builder.setBadgeIconType(Notification.BADGE_ICON_NONE)
    builder.setGroup("screen_time_notification_channel")
    builder.setGroupSummary(false)
    builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
    builder.setVisibility(NotificationCompat.VISIBILITY_SECRET)

    if ( isExtended ) {
        // Lets the system draw the standard header and icon around the custom views.
        builder.setStyle(Notification.DecoratedCustomViewStyle())
    }

    return builder.build()
}


/**
 * Draws the stacked usage bar. totalUsage must be non-zero, since every segment is divided by it;
 * callers only call this when total != 0L. colors has three entries, so apps may hold at most
 * three items.
 */
@SuppressLint("UseKtx")
private suspend fun createBitmap(
    context : Context ,
    apps : List<CategoryResult>,
    totalUsage : Long) : Bitmap = withContext(
    Dispatchers.Default) {

    val screenWidth = context.resources.displayMetrics.widthPixels

    // dpToPx results are used directly as pixel counts: margin for the gap between segments, barH
    // for the bitmap's height.
    val margin = ViewUtils.dpToPx(context, 2f)
    val barH =   ViewUtils.dpToPx(context, 6f) // 固定

    // Full screen width by 6dp. The image view scales it into the notification.
    val bmp = Bitmap.createBitmap(screenWidth, barH, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    // The green start color is never drawn, since every rectangle sets paint.color first.
    val paint = Paint().apply {
        color = 0xFF00FF00.toInt()
        isAntiAlias = true
    }

    // usedWidth holds a duration sum in totalUsage's unit. Pixels come only after scaling by
    // drawWidth.
    val usedWidth = apps.sumOf { it.duration }
    // The part of the total not covered by the listed categories, drawn last as a grey segment.
    val remain = totalUsage - usedWidth
    // Gaps sit only between segments, so there are one fewer than the segment count. Example:
    // width 1080, margin 5, three apps plus a remainder gives 4 segments and 3 gaps, so drawWidth
    // = 1065.
    val drawWidth = screenWidth - margin * (apps.size + (if (remain != 0L) 1 else 0) - 1)

    val colors = mutableListOf(
        0xFF3478F6.toInt(),
        0xFF77C5F5.toInt(),
        0xFFF09A37.toInt()
    )
    var x = 0f
    apps.forEachIndexed { index, app ->
        val frac: Float = drawWidth * (app.duration.toFloat() / totalUsage.toFloat())
        paint.color = colors[index]
        canvas.drawRect(x, 0f, x + frac, barH.toFloat(), paint)
        // Each segment starts one margin past the previous one's end. Widths are scaled from
        // drawWidth, so the last segment ends near screenWidth.
        x += frac + margin.toFloat()
    }
    // Drawn after the category segments, starting at the x where they left off, on the same scale.
    // For example, 10 of 60 minutes over 1065 px gives 177.5 px.
    if( remain != 0L ) {
        val frac: Float = drawWidth * (remain.toFloat() / totalUsage.toFloat())
        paint.color = 0xFFC7C7CB.toInt()
        canvas.drawRect(x, 0f, x + frac, barH.toFloat(), paint)
    }
    // Returned as the withContext result, so the caller resumes with the bitmap on its own
    // dispatcher.
    bmp
}
