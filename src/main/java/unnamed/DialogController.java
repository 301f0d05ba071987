package unnamed;

/** 控制dialog显示、取消 */
public interface DialogController {
    /** 取消dialog展示 */
    void cancel();

    /** 显示dialog */
    void show();
}
