/*
 * Handles incoming broadcasts by reading the "message" string extra and logging it. Two private
 * helpers relaunch MainActivity through an AlarmManager alarm, and one of them also ends the
 * process.
 */
package com.zalladex.gcm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.obvemex.MainActivity;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{
    private NotificationManager mNotificationManager;

    NotificationCompat.Builder builder;

    private Context con;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        con = context;

        // Null when the extra is absent, in which case the log shows ":null".
        String pushDataInfo = intent.getStringExtra("message");

        Log.e("pushDataInfo", ":" + pushDataInfo);

    }

    private void sendNotification(String msg)
    {

    }

    private void restartApplication(Context context)
    {
        Intent mStartActivity = new Intent(context, MainActivity.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_CANCEL_CURRENT, a pending intent made earlier with this request code and an
        // equal intent is cancelled and replaced, so the two helpers replace each other's alarm.
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The launch is set 100 ms ahead in wall-clock time, and exit then ends this process, so
        // MainActivity starts in a new one.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);

    }

    private void msgActivity(Context context)
    {
        Intent mStartActivity = new Intent(context, MainActivity.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires 1 ms ahead and leaves the process running.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1, mPendingIntent);
    }
}
