package base.react.open;

import com.facebook.react.bridge.Callback;

public interface IDo {
    public void toDo(Callback callback);
}
