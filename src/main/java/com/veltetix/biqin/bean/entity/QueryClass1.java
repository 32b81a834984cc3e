/*
 * Third node of the scope tree; it expands into QueryClass2 leaves and inherits its fields from
 * QueryNode.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 统计范围树的第三级（专业/课程班级），列表项类型3
 */
public class QueryClass1 extends QueryNode<QueryClass2> {

    public QueryClass1(int id, String title, int pId, int level) {
        super(id, title, pId, level);
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
