/*
 * Net stores the Result here before onResult; onError does nothing by default.
 */
package net.duohuo.core.net;

/**
 * 请求回调：结果在主线程送达，getResult 取本次的接口返回
 */
public abstract class Task<T> {

    Result result;

    public abstract void onResult(T result);

    /**
     * 网络或解析出错
     */
    public void onError() {
    }

    public Result getResult() {
        return result;
    }
}
