/*
 * Supplies the promotion image, how long it shows, and its rotation.
 */
package com.talbeRia;

/**
 * Channel SDK promotion image, installed through SDKInterface.setPrePromotion.
 */
public interface IFSDKPrePromotion {
	String	getPromotionImage();
	float	getPromotionTime();
	int		getPromotionImageRotation();
}
