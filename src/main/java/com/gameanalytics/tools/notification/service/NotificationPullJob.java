/*
 * Starts a NotificationPullTask for each run; returning true keeps the job open until jobFinished
 * is called with these params.
 */
package com.gameanalytics.tools.notification.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.tools.NotificationPullTask;

/** The periodic job that asks the server for new notifications. */
public class NotificationPullJob extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        new NotificationPullTask(this, getApplicationContext(), params).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the scheduler to reschedule a run that was stopped.
        return true;
    }
}
