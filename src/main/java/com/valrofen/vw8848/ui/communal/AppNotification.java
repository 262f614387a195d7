/*
 * Posts one notification per AppNotificationModel whose target intent IntentPageJump resolves,
 * using the model's ID as both the PendingIntent request code and the notification ID, and cancels
 * a notification again by that ID.
 */
package com.valrofen.vw8848.ui.communal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.valrofen.common.IntentPageJump;
import com.valrofen.model.AppNotificationModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class AppNotification {
    public static void Notification_8848_Show(Context context, List<AppNotificationModel> list){
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (AppNotificationModel model : list) {
            Intent intent = null;

            // UrlType 0 takes the target from the model's Url; any other value goes to
            // PageJumpType. A null result skips the model entirely.
            if (model.UrlType==0)
                intent = IntentPageJump.PageJump(context,model.Url,true);
            else
                intent = IntentPageJump.PageJumpType(context,model.UrlType);

            if (intent != null) {
                // NEW_TASK lets the activity start from a non-Activity context; CLEAR_TOP reuses
                // an existing instance by clearing the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("notification_id", model.ID);
                // A distinct request code per ID keeps each notification's PendingIntent separate;
                // UPDATE_CURRENT refreshes the extras when the same ID is posted again.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, model.ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                String id = "my8848qcId";
                String name = "my8848qcName";
                // Creating a channel whose ID already exists has no further effect, so repeating
                // this per model changes nothing after the first.
                NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
                Notification notification = new NotificationCompat.Builder(context, id)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(model.Title)
                        .setContentText(model.Description)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.icon_8848)
                        .build();
                // Posting with an ID already on screen replaces that notification.
                manager.notify(model.ID, notification);
            }
        }
    }

    public static void Notification_8848_Close(Context context, int NotificationID){
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NotificationID);
    }
}
