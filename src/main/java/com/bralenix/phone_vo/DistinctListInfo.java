/*
 * Innermost level of the region tree: an AreaListInfo that adds no fields and no children.
 */
package com.bralenix.phone_vo;

public class DistinctListInfo extends AreaListInfo {
	private static final long serialVersionUID = 1L;
}
