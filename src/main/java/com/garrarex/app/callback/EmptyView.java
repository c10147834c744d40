package com.garrarex.app.callback;

/**
 * 空数据回调
 */
public interface EmptyView extends ItemView{
}
