package com.dalrevex.apps.presenter;

import android.content.Context;
import android.view.View;

public abstract class BasePresenter {
    /**
     * Presenter调整View的容器
     */
    public View view;
    
    /**
     * Presenter在容器中填充View时的外部一些Context
     */
    public Context context;
    
    /**
     * Presenter相关绑定的数据
     */
    protected Object data;
    
    /**
     * 这个Presenter实例是否已经完成初始化了
     */
    private boolean initialized = false;
    
    /**
     * A view is required, and the context is always taken from it, so both fields are set on every
     * instance.
     */
    public BasePresenter(View view) {
        if (view == null) {
            throw new IllegalArgumentException("view can not be null in Preseter!");
        }
        context = view.getContext();
        this.view = view;
    }
    
    /**
     * 初始化View. The presenters name this hook initView, initViews, onViewCreated or onCreate;
     * each leads to the next, so a presenter overrides the one it names.
     */
    protected void initView(View view) {
        initViews(view);
    }

    protected void initViews(View view) {
        onViewCreated(view);
    }

    protected void onViewCreated(View view) {
        onCreate(view);
    }

    protected void onCreate(View view) {
    }
    
    /**
     * 根据数据刷新ui. Also named onBind by the presenters.
     */
    protected void bindData(Object data) {
        onBind(data);
    }

    protected void onBind(Object data) {
    }
    
    /**
     * 将View作为一个cell与数据绑定
     * 
     * @param data 会传入绑定数据
     */
    public void bind(Object data) {
        // 绑定view当前的对象presenter
        view.setTag(this); 
        
        // The data is stored before initView runs, so initView can already read it. initView runs
        // only on the first bind; every bind, including that one, then calls bindData.
        this.data = data;
        if(!initialized || view == null) {
            initialized = true;
            initView(view);
        }
        bindData(data);
    }
    
    /**
     * 得到此Presenter绑定的View实例
     */
    public View getView() {
        return view;
    }
}
