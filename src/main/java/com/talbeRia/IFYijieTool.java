package com.talbeRia;

//---------------------------------------------------------------------------------------
// desc    : 此interface为yijietool接口, 用于实现login的游戏获得YijieUserID
//---------------------------------------------------------------------------------------
public interface IFYijieTool {
	// 获得YijieUserID
	String getYijieUserID();
}
