/*
 * Holds one assistant notification entry: AssitNotifyPresenter shows its title, while
 * AssitManager.getAssitNotifyItem uses its id as the SdkPrefs key and its count and enabled flag
 * to decide when it is offered.
 */
package com.vivo.assist;

public final class AssitNotifyItem {
  private String title;
  private String content;
  private int count;
  private int id;
  private int priority;
  private boolean enabled;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  /**
   * Positive values seed the stored counter; -1 takes its own branch in getAssitNotifyItem.
   */
  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
