package net.duohuo.magappx.sva.model;

/**
 * 电视详情右侧的节目
 */
public class WatchTvDetailRightItem extends RightTVItem {
}
