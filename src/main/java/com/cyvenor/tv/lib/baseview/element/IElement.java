package com.cyvenor.tv.lib.baseview.element;

import android.graphics.Canvas;

/**
 * Element的基本信息，包含用于处理Element的基本方法，如{@link #attachView(UnionElementView)}与{@link UnionElementView}绑定和{@link #setElementChangeListener}
 *
 *
 * 用于UnionElementView的绘制调度回调
 * 比如：更改某个元素的宽度高度影响UnionElementView刷型的情形
 * 由您的操作决定是否需要重新布局UnionElementView
 */
public interface IElement {

    interface OnElementChangeListener {

        /**
         * 当自身Element发生变化时,调用回调
         * @param isMainThread 是否在主线程
         * */
        void onChangeListener(boolean isMainThread);
    }

    /**
     * 获取Element的Layout属性
     *
     * @return
     */
    LayoutParams getLayoutParams();

    /**
     * 返回Element对象的Z轴图层顺序<br/>
     * 顺序为由底层到顶层<br/>
     *
     * @return
     */
    int getLayerOrder();


    /**
     * 设置Element当它被改变时的回调监听
     * @param listener
     */
    void setElementChangeListener(OnElementChangeListener listener);

    /**
     * 设置当前Element的激活状态
     *
     * @param enable
     */
    void setEnable(boolean enable);

    /**
     * 判断当前Element是否有效，检查其属性信息
     * @return
     */
    boolean isEnable();

    /**
     * 附加至HOST，必要时，实现此方法，在得到HOST后，做一些初始化工作
     *
     * @param host
     */
    void attachView(UnionElementView host);


    /**
     * 刷新
     */
    void checkoutLayoutParams();



    /**
     * 绘制回调
     */
    void draw(Canvas canvas);


}
