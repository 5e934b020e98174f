package core.settlement.settlementnew.data;

/**
 * One module of the new settle reply: its key, title, default text and data (shape by key).
 */
public class BaseModule {

    private String moduleKey;
    private String title;
    private String defaultText;
    private Object data;

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
