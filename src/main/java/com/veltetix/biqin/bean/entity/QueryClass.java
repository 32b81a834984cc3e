/*
 * Top node of the scope tree, whose expandable children are QueryClass0 nodes; all its fields come
 * from QueryNode.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 统计范围树的第一级（全校/全部课程），列表项类型1
 */
public class QueryClass extends QueryNode<QueryClass0> {

    public QueryClass(int id, String title, int pId, int level) {
        super(id, title, pId, level);
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
