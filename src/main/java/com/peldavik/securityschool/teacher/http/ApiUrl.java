/*
 * Holds the path strings for the teacher client's server endpoints, which the Retrofit annotations
 * in ApiService name directly. Every value begins with "/", so Retrofit resolves it against the
 * host root of the configured base URL rather than appending it below any path in that base URL. A
 * path that needs a variable segment is completed in ApiService; for example, APPROVE_DETAIL has
 * "/{id}" appended there.
 */
package com.peldavik.securityschool.teacher.http;

/**
 * Fields in an interface are implicitly public static final, so these strings are compile-time
 * constants and can be used inside annotations. Changing one value changes the request path of
 * every ApiService method that names it. FORUM_REPLY and FORUM_REPLY_REPLY hold identical strings,
 * so either one reaches the same endpoint.
 */
public interface ApiUrl {
    /**
     * 版本信息
     */
    String NEW_VERSION_INFO = "/sc/settings/version/latest";

    /**
     * 登录
     */
    String LOGIN = "/sc/teacher/login/next";

    /**
     * 登出
     */
    String LOG_OUT = "/sc/teacher/logout";

    /**
     * 获取所有班级信息
     */
    String SCHOOL_INFO = "/sc/teacher/class/list";


    /**
     * 获取所有布控任务(未处理)
     */
    String WARNING_LIST = "/sc/teacher/warning/list";


    /**
     * 获取老师通过和拒绝的所有请假详情
     */
    String APPROVE = "/sc/leave/list/finished";

    /**
     * 请假详情
     */
    String APPROVE_DETAIL = "/sc/leave/detail";


    /**
     * 获取老师否决和未审批的所有请假详情
     */
    String NO_APPROVE = "/sc/leave/list/unfinished";

    /**
     * 论坛评论列表
     */
    String FORUM_COMMENT_LIST = "/sc/forum/post/comment/list";

    /**
     * 上传图片
     */
    String IMAGE_UPLOAD = "/sc/uploader/img";

    /**
     * 合同详情
     */
    String CONTRACT_DETAIL = "/sc/contract/detail";

    /**
     * 帮助问题列表
     */
    String PROBLEM_LIST = "/sc/questions/list";

    /**
     * 帮助问题详情
     */
    String PROBLEM_DETAIL = "/sc/questions/detail";

    /**
     * 通知列表
     */
    String NOTICE_LIST = "/sc/notice/list";

    /**
     * 通知详情
     */
    String NOTICE_DETAIL = "/sc/notice/detail";

    /**
     * 创建群聊
     */
    String CREATE_GROUP = "/sc/message/group/create";

    /**
     * 群聊信息
     */
    String SOCIAL_GROUP_DETAIL = "/sc/message/group/info";

    /**
     * 联系人成员详情
     */
    String SOCIAL_MEMBER_DETAIL = "/sc/message/group/member/info";

    /**
     * 群聊联系人管理
     */
    String SEARCH_GROUP_MEMBER = "/sc/message/group/member/list";

    /**
     * 删除群聊成员
     */
    String GROUP_MEMBER_DELETE = "/sc/message/group/member/delete";

    /**
     * 添加群聊成员
     */
    String GROUP_MEMBER_ADD = "/sc/message/group/member/add";

    /**
     * 修改群聊信息
     */
    String GROUP_MEMBER_MODIFY = "/sc/message/group/modify";

    /**
     * 退群
     */
    String GROUP_QUIT = "/sc/message/group/dismiss";

    //老师端执行逻辑
    /**
     * 老师端修改信息
     */
    String TEACHER_MODIFY = "/sc/teacher/modify";

    /**
     * 老师端同步统计数据
     */
    String STATISTICS_INFO = "/sc/teacher/statistics";

    /**
     * 老师端审批意见
     */
    String APPROVAL_OPINION = "/sc/leave/approve";

    /**
     * 老师班级中学生时间同步
     */
    String STUDENT_INFO_ALARM = "/sc/student/alarm/list";

    /**
     * 社区论坛
     */
    String FORUM_LIST = "/sc/forum/teacher/post/list";

    /**
     * 发布论坛
     */
    String FORUM_COMMIT = "/sc/forum/teacher/post/create";

    /**
     * 社区论坛收藏
     */
    String FORUM_COLLECTION = "/sc/forum/teacher/post/collect";

    /**
     * 社区论坛取消收藏
     */
    String FORUM_COLLECTION_CANCEL = "/sc/forum/teacher/post/cancel/collect";

    /**
     * 社区论坛取消点赞
     */
    String FORUM_PRAISE_CANCEL = "/sc/forum/teacher/post/cancel/thumb/up";

    /**
     * 社区论坛点赞
     */
    String FORUM_PRAISE = "/sc/forum/teacher/post/thumb/up";

    /**
     * 社区论坛评论
     */
    String FORUM_COMMENT = "/sc/forum/teacher/post/comment/create";

    /**
     * 社区论坛回复评论
     */
    String FORUM_REPLY = "/sc/forum/teacher/post/comment/reply/create";

    /**
     * 回复评论的评论，评论用户回复
     */
    String FORUM_REPLY_REPLY = "/sc/forum/teacher/post/comment/reply/create";


    /**
     * 老师端收藏列表
     */
    String FORUM_MY_COLLECTION = "/sc/forum/teacher/post/favorites";

    /**
     * 论坛评论列表
     */
    String FORUM_MY_COMMENT = "/sc/forum/teacher/post/list/reply/me";

    /**
     * 论坛点赞列表
     */
    String FORUM_MY_PRAISE = "/sc/forum/teacher/post/list/thumb/up/me";

    /**
     * 老师端用户反馈
     */
    String FEED_INFO = "/sc/advice/create";

    /**
     * 老师端论坛详情
     */
    String FORUM_DETAIL = "/sc/forum/teacher/post/detail";

    /**
     * 老师端论坛删除
     */
    String DELETE_POST = "/sc/forum/post/delete";

    /**
     * 老师端查询我的论坛未读数量
     */
    String FORUM_UNREAD = "/sc/forum/teacher/count/unread/comments/about/my/posts";

    /**
     * 老师端修改密码
     */
    String CHANGE_PASSWORD = "/sc/teacher/password/save/next";

    /**
     * 老师端获取班级考勤统计
     */
    String CLASS_STATISTICS = "/sc/attendance/class/statistics";

    /**
     * 老师端班级中学生考勤详情
     */
    String ATTENDANCE_STUDENT_DETAIL = "/sc/attendance/student/detail";

    /**
     * 老师端获取班级学生信息
     */
    String STUDENT_DETAILS = "/sc/teacher/student/detail";


    /**
     * 老师端获取班级中的学生签到
     */
    String SEARCH_STUDENT = "/sc/teacher/student/list";

    /**
     * 老师端获取班级中的群成员
     */
    String SEARCH_MEMBER = "/sc/teacher/parent/list";

    /**
     * 老师端某一个学生考勤统计和详情
     */
    String ATTENDANCE_STUDENT_STATISTICS = "/sc/attendance/student/statistics";

}
