/*
 * One unit of work that DBListExcuteAction runs on its single thread.
 */
package com.ypyproductions.task;

public interface IDBCallback {
  void onAction();
}
