package com.cyvenor.tv.nunai.live.activity;
public interface ILiveContainer { void showHeadArea(); void hideHeadArea(); }
