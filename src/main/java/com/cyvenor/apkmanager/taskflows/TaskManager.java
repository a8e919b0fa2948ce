package com.cyvenor.apkmanager.taskflows;

/**
 * runOnWorkerThread / runOnDownloadThread of the shared hotfix TaskManager.
 */
public class TaskManager extends com.cyvenor.nunai.hotfix.task.TaskManager {
}
