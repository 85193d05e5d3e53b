/*
 * Shows queued dialogs one at a time in priority order. addDialog stores each dialog by its task
 * key, queues the task once per key and tries to show the head of the queue. A dialog is shown
 * only when the manager is not suspended and nothing is on screen. The caller must call removeTask
 * after a shown dialog closes, or the queue stays blocked. When the queue is empty, the listener
 * is told that all dialogs have been shown.
 */
package com.lanvano.credmex.widght.dialogmanager;

import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Queue;

public class DialogManager {

  private Queue<DialogTask> taskQueue = new PriorityQueue<>();

  private Map<String , Dialog> dialogMap = new HashMap<>();

  /**
   * Counts nested suspend calls. Dialogs are shown only while this is zero or less, so each
   * suspend needs a matching resume.
   */
  private int suspendCount = 0;

  private boolean displaying = false;

  private String displayingKey;

  private DialogManagerListener listener;

  public void suspend() {
    //保证suspend与resume函数对应调用
    //DialogManager initial suspendCount = 0
    suspendCount += 1;
  }

  public void resume() {
    suspendCount -= 1;
    showNextDialog();
  }

  public void addDialog(DialogTask dialogTask, Dialog dialog) {
    if(dialogTask == null || dialog == null){
      return;
    }
    // Re-adding an existing key replaces its dialog without queuing a second task.
    if(!dialogMap.containsKey(dialogTask.key)) {
      taskQueue.add(dialogTask);
    }
    dialogMap.put(dialogTask.key, dialog);
    showNextDialog();
  }

  public void removeTask(DialogTask task){
    taskQueue.remove(task);
    dialogMap.remove(task.key);
    // The displaying state is cleared only when the removed task is the one on screen.
    if (displaying && Objects.equals(task.key, displayingKey)) {
      displaying = false;
    }
    showNextDialog();
  }

  private void showNextDialog() {
    if (taskQueue.isEmpty()){
      if(listener!=null){
        listener.onAllDialogHaveDisplayed();
      }
      return;
    }
    if(suspendCount<=0&&!displaying) {
      DialogTask task = taskQueue.peek();
      displayingKey = task.key;
      Dialog dialog = dialogMap.get(task.key);
      dialog.show();
      //展示弹框之后交给使用者保证弹窗被关闭后再移除节点，如果弹窗一直不被关闭且有后续弹窗被加入列队会被阻塞
      displaying = true;
    }
  }
  public boolean hasPendingDialogs() {
    return !taskQueue.isEmpty();
  }

  public void setListener(DialogManagerListener listener) {
    this.listener = listener;
  }

  public  interface DialogManagerListener {
    void onAllDialogHaveDisplayed();
  }
}
