/*
 * Home-screen widget whose image opens the launch screen, total_LunchSettings, when tapped. Each
 * update applies one shared RemoteViews to every widget id, with a single PendingIntent that uses
 * request code 0 and no flags.
 */
package com.draririo.photogallerycubelwp.pro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class total_PhotoCubeWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.total_widget);
        views.setOnClickPendingIntent(R.id.image, PendingIntent.getActivity(context, 0, new Intent(context, total_LunchSettings.class), 0));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
