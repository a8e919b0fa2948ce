package com.cyvenor.apkmanager.taskflows;

/**
 * The app manager's tasks are hotfix tasks: one Task/TaskManager pair serves both.
 */
public abstract class Task extends com.cyvenor.nunai.hotfix.task.Task {
}
