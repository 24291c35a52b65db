/*
 * Runs queued actions one at a time, in submission order, on one shared thread.
 */
package com.ypyproductions.utils;

import com.ypyproductions.task.IDBCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DBListExcuteAction {
  private static final DBListExcuteAction INSTANCE = new DBListExcuteAction();
  private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

  public static DBListExcuteAction getInstance() {
    return INSTANCE;
  }

  public void queueAction(IDBCallback mCallback) {
    // With a single thread, an action starts only after every earlier one has ended; the tests use
    // this to wait for pending work.
    mExecutor.execute(mCallback::onAction);
  }
}
