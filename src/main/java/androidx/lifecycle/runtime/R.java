package androidx.lifecycle.runtime;

@SuppressWarnings("all")
public final class R {
  public static final class id {
    public static final int view_tree_lifecycle_owner = 2131297165;
  }
}
