package com.gameanalytics.tools.notification.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.tools.NotificationTask;

/** Shows one server notification when its window opens (the JSON is in the job's extras). */
public class NotificationCreationJob extends JobService {
    public final String tag = "NotificationCreator";

    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(new NotificationTask(params.getExtras(), this, params)).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
