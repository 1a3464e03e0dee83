/*
 * Declares the Retrofit interface the teacher client uses to call its server. Each method pairs an
 * HTTP verb and an ApiUrl path with its query, path, header or body parameters, and with the bean
 * type the response is converted into. Calling a method on the Retrofit proxy only builds a Call;
 * the request runs when the caller executes or enqueues that Call. POST methods mostly send a
 * request bean through @Body, and GET methods send plain query values. No method takes the login
 * token as a parameter, because CustomInterceptor adds the stored token as a header to every
 * request it handles.
 */
package com.peldavik.securityschool.teacher.http;

import com.peldavik.securityschool.teacher.bean.AlarmListBean;
import com.peldavik.securityschool.teacher.bean.AllCommentBean;
import com.peldavik.securityschool.teacher.bean.ApprovalDetailsBean;
import com.peldavik.securityschool.teacher.bean.ApprovalOpinion;
import com.peldavik.securityschool.teacher.bean.ApproveBean;
import com.peldavik.securityschool.teacher.bean.ApproveInfo;
import com.peldavik.securityschool.teacher.bean.AttendanceDetailsInfo;
import com.peldavik.securityschool.teacher.bean.AttendanceStudentDetailBean;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.ChangePasswordInfo;
import com.peldavik.securityschool.teacher.bean.CreateGroupBean;
import com.peldavik.securityschool.teacher.bean.DeletePostInfo;
import com.peldavik.securityschool.teacher.bean.FeedInfo;
import com.peldavik.securityschool.teacher.bean.ForumBean;
import com.peldavik.securityschool.teacher.bean.ForumCollectionRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumCommentListBean;
import com.peldavik.securityschool.teacher.bean.ForumCommentListRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumCommentRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumCommitRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumDetailBean;
import com.peldavik.securityschool.teacher.bean.ForumDetailRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumReplyReplyRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumReplyRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumReplyUserReplyRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumRequestBean;
import com.peldavik.securityschool.teacher.bean.GroupBean;
import com.peldavik.securityschool.teacher.bean.GroupDetail;
import com.peldavik.securityschool.teacher.bean.GroupMemberBean;
import com.peldavik.securityschool.teacher.bean.GroupMemberInfo;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.bean.LoginInfo;
import com.peldavik.securityschool.teacher.bean.LoginInfoBean;
import com.peldavik.securityschool.teacher.bean.MemberDetailBean;
import com.peldavik.securityschool.teacher.bean.MyForumCollectionRequestBean;
import com.peldavik.securityschool.teacher.bean.MyForumCollectionResponseBean;
import com.peldavik.securityschool.teacher.bean.MyForumCommentResponseBean;
import com.peldavik.securityschool.teacher.bean.MyForumPraiseResponseBean;
import com.peldavik.securityschool.teacher.bean.NoticeDetailBean;
import com.peldavik.securityschool.teacher.bean.NoticesBean;
import com.peldavik.securityschool.teacher.bean.NoticesRequestBean;
import com.peldavik.securityschool.teacher.bean.ProblemDetailBean;
import com.peldavik.securityschool.teacher.bean.ProblemsBean;
import com.peldavik.securityschool.teacher.bean.SchoolInfoBean;
import com.peldavik.securityschool.teacher.bean.SearchMemberBean;
import com.peldavik.securityschool.teacher.bean.SearchSocialMemberBean;
import com.peldavik.securityschool.teacher.bean.SearchStudentBean;
import com.peldavik.securityschool.teacher.bean.StatisticsBean;
import com.peldavik.securityschool.teacher.bean.StatisticsInfo;
import com.peldavik.securityschool.teacher.bean.StudentAttendanceBean;
import com.peldavik.securityschool.teacher.bean.StudentAttendanceInfo;
import com.peldavik.securityschool.teacher.bean.StudentDetailsBean;
import com.peldavik.securityschool.teacher.bean.StudentInfo;
import com.peldavik.securityschool.teacher.bean.StudentStatisticsBean;
import com.peldavik.securityschool.teacher.bean.SyncNewVersion;
import com.peldavik.securityschool.teacher.bean.TeacherBean;
import com.peldavik.securityschool.teacher.bean.TeacherInfo;
import com.peldavik.securityschool.teacher.bean.UnReadCountBean;
import com.peldavik.securityschool.teacher.bean.UnReadCountInfo;
import com.peldavik.securityschool.teacher.bean.WarningBean;
import com.peldavik.securityschool.teacher.bean.WarningInfo;

import io.reactivex.annotations.NonNull;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 版本信息
     */
    @GET(ApiUrl.NEW_VERSION_INFO)
    Call<SyncNewVersion> syncVersionInfo(@Query("type") String type, @Header("platform") String platform);

    /**
     * 登录
     */
    @POST(ApiUrl.LOGIN)
    Call<LoginInfoBean> login(@Body LoginInfo loginInfo);

    /**
     * 获取所有班级信息
     */
    @GET(ApiUrl.SCHOOL_INFO)
    Call<SchoolInfoBean> getSchoolInfo(@Query("operatorId") long operatorId);

    /**
     * 获取所有布控任务(未处理)
     */
    @POST(ApiUrl.WARNING_LIST)
    Call<WarningBean> getWarningList(@Body WarningInfo warningInfo);

    /**
     * 获取老师通过和拒绝的所有请假详情
     */
    @POST(ApiUrl.APPROVE)
    Call<ApproveBean> getApprove(@Body ApproveInfo approveInfo);

    /**
     * 获取老师否决和未审批的所有请假详情
     */
    @POST(ApiUrl.NO_APPROVE)
    Call<ApproveBean> getNoApprove(@Body ApproveInfo approveInfo);

    /**
     * 查询我的论坛未读评论数
     */
    @POST(ApiUrl.FORUM_UNREAD)
    Call<UnReadCountBean> getUnReadCount(@Body UnReadCountInfo unReadCountInfo);

    /**
     * 查询论坛评论列表
     */
    @POST(ApiUrl.FORUM_COMMENT_LIST)
    Call<ForumCommentListBean> getForumCommentList(@Body ForumCommentListRequestBean forumCommentListRequestBean);

    /**
     * 查询所有论坛
     */
    @POST(ApiUrl.FORUM_LIST)
    Call<ForumBean> getSchoolForum(@Body ForumRequestBean forumRequestBean);

    /**
     * 上传图片
     */
    @Multipart
    @POST(ApiUrl.IMAGE_UPLOAD)
    Call<ImagesUploaderResponseBean> imageUploader(@Part List<MultipartBody.Part> parts);

    /**
     * 根据ID获取帮助问题详情
     */
    @GET(ApiUrl.PROBLEM_DETAIL)
    Call<ProblemDetailBean> problemDetail(@Query("id") long id);

    /**
     * 根据ID获取请假详情
     */
    @GET(ApiUrl.APPROVE_DETAIL + "/{id}")
    Call<ApprovalDetailsBean> getApproveDetails(@Path("id") String id);


    /**
     * 获取帮助列表
     */
    @GET(ApiUrl.PROBLEM_LIST)
    Call<ProblemsBean> getProblems(@Query("type") String type);

    /**
     * 从服务器下载文件
     */
    @GET
    @Streaming
    Call<ResponseBody> downLoadFile(@Url @NonNull String url);

    /**
     * 获取通知列表
     *
     * @param request
     * @return
     */
    @POST(ApiUrl.NOTICE_LIST)
    Call<NoticesBean> getNotices(@Body NoticesRequestBean request);

    /**
     * 根据ID获取通知详情
     */
    @GET(ApiUrl.NOTICE_DETAIL)
    Call<NoticeDetailBean> noticeDetail(@Query("noticeId") long id, @Query("userType") String UserType);

    /**
     * 创建群聊
     */
    @POST(ApiUrl.CREATE_GROUP)
    Call<CreateGroupBean> createGroup(@Body GroupBean groupBean);

    /**
     * 群聊详情
     */
    @GET(ApiUrl.SOCIAL_GROUP_DETAIL)
    Call<GroupDetail> groupDetail(@Query("groupId") String groupId);

    /**
     * 群成员搜索
     */
    @GET(ApiUrl.SEARCH_GROUP_MEMBER)
    Call<GroupMemberBean> groupMemberSearch(@Query("groupId") String groupId, @Query("keyword") String keyword);

    /**
     * 联系人详情
     */
    @GET(ApiUrl.SOCIAL_MEMBER_DETAIL)
    Call<MemberDetailBean> memberDetail(@Query("rongcloudId") String rongcloudId);

    /**
     * 删除群里成员
     */
    @POST(ApiUrl.GROUP_MEMBER_DELETE)
    Call<BaseBean> groupMemberDelete(@Body GroupBean groupBean);

    /**
     * 添加用户到群聊
     */
    @POST(ApiUrl.GROUP_MEMBER_ADD)
    Call<BaseBean> groupMemberAdd(@Body GroupBean groupBean);

    /**
     * 修改群聊名称和群公告
     */
    @POST(ApiUrl.GROUP_MEMBER_MODIFY)
    Call<BaseBean> groupMemberModify(@Body GroupMemberInfo groupMemberInfo);

    /**
     * 退群
     */
    @GET(ApiUrl.GROUP_QUIT)
    Call<BaseBean> quitGroup(@Query("operatorId") long operatorId, @Query("groupId") String groupId);

    /**
     * 老师端修改信息
     */
    @POST(ApiUrl.TEACHER_MODIFY)
    Call<TeacherBean> teacherModify(@Body TeacherInfo teacherInfo);

    /**
     * 老师端同步统计数据
     */
    @POST(ApiUrl.STATISTICS_INFO)
    Call<StatisticsBean> syncStatisticsInfo(@Body StatisticsInfo statisticsInfo);

    /**
     * 老师端给予审批意见
     */
    @POST(ApiUrl.APPROVAL_OPINION)
    Call<BaseBean> submitApproveOpinion(@Body ApprovalOpinion approvalOpinion);

    /**
     * 老师班级中学生时间同步
     */
    @POST(ApiUrl.STUDENT_INFO_ALARM)
    Call<AlarmListBean> getStudentAlarmList(@Body StudentInfo studentInfo);

    /**
     * 发布论坛
     */
    @POST(ApiUrl.FORUM_COMMIT)
    Call<BaseBean> forumCommit(@Body ForumCommitRequestBean forumCommitRequestBean);

    /**
     * 社区论坛收藏
     */
    @POST(ApiUrl.FORUM_COLLECTION)
    Call<BaseBean> socialForumCollection(@Body ForumCollectionRequestBean requestBean);

    /**
     * 社区论坛取消收藏
     */
    @POST(ApiUrl.FORUM_COLLECTION_CANCEL)
    Call<BaseBean> socialForumCollectionCancel(@Body ForumCollectionRequestBean requestBean);

    /**
     * 社区论坛取消点赞
     */
    @POST(ApiUrl.FORUM_PRAISE_CANCEL)
    Call<BaseBean> socialForumPraiseCancel(@Body ForumCollectionRequestBean requestBean);

    /**
     * 社区论坛点赞
     */
    @POST(ApiUrl.FORUM_PRAISE)
    Call<BaseBean> socialForumPraise(@Body ForumCollectionRequestBean requestBean);

    /**
     * 社区论坛评论
     */
    @POST(ApiUrl.FORUM_COMMENT)
    Call<BaseBean> socialForumComment(@Body ForumCommentRequestBean forumCommentRequestBean);

    /**
     * 社区论坛回复评论
     */
    @POST(ApiUrl.FORUM_REPLY)
    Call<BaseBean> socialForumReply(@Body ForumReplyRequestBean forumReplyRequestBean);

    /**
     * 回复评论的评论，评论用户回复
     */
    @POST(ApiUrl.FORUM_REPLY_REPLY)
    Call<BaseBean> socialForumReplyReply(@Body ForumReplyReplyRequestBean forumReplyReplyRequestBean);

    /**
     * 老师端获取所有收藏
     */
    @POST(ApiUrl.FORUM_MY_COLLECTION)
    Call<MyForumCollectionResponseBean> myForumCollection(@Body MyForumCollectionRequestBean requestBean);

    /**
     * 老师端获取所有评论
     */
    @POST(ApiUrl.FORUM_MY_COMMENT)
    Call<MyForumCommentResponseBean> myForumComment(@Body MyForumCollectionRequestBean requestBean);

    /**
     * 老师端获取所有点赞
     */
    @POST(ApiUrl.FORUM_MY_PRAISE)
    Call<MyForumPraiseResponseBean> myForumPraise(@Body MyForumCollectionRequestBean requestBean);

    /**
     * 老师端用户反馈
     */
    @POST(ApiUrl.FEED_INFO)
    Call<BaseBean> feedCommit(@Body FeedInfo feedInfo);

    /**
     * 老师端社区论坛详情
     */
    @POST(ApiUrl.FORUM_DETAIL)
    Call<ForumDetailBean> socialForumDetail(@Body ForumDetailRequestBean forumDetailRequestBean);

    /**
     * 老师端删除论坛
     */
    @POST(ApiUrl.DELETE_POST)
    Call<BaseBean> deletePost(@Body DeletePostInfo deletePostInfo);

    /**
     * 老师端获取全部回复
     */
    @GET("/sc/forum/post/comment/{commentId}/reply/list")
    Call<AllCommentBean> getAllComment(@Path("commentId") String commentId);

    /**
     * 老师端回复用户评论
     */
    @POST(ApiUrl.FORUM_REPLY_REPLY)
    Call<BaseBean> forumReplyUserReply(@Body ForumReplyUserReplyRequestBean forumReplyUserReplyRequestBean);

    /**
     * 老师端修改密码
     */
    @POST(ApiUrl.CHANGE_PASSWORD)
    Call<BaseBean> changePassword(@Body ChangePasswordInfo changePasswordInfo);

    /**
     * 老师端退出登录
     */
    @GET(ApiUrl.LOG_OUT)
    Call<BaseBean> logOut();

    /**
     * 老师端获取班级学生信息
     */
    @GET(ApiUrl.STUDENT_DETAILS)
    Call<StudentDetailsBean> getStudentDetails(@Query("studentId") long studentId);

    /**
     * 老师端获取班级中的群成员
     */
    @POST(ApiUrl.SEARCH_MEMBER)
    Call<SearchSocialMemberBean> memberSearch(@Body SearchMemberBean searchMemberBean);

    /**
     * 老师端获取班级中的学生签到
     */
    @POST(ApiUrl.SEARCH_STUDENT)
    Call<SearchStudentBean> studentSearch(@Body SearchMemberBean searchStudentBean);

    /**
     * 老师端获取班级考勤统计
     */
    @POST(ApiUrl.CLASS_STATISTICS)
    Call<StudentAttendanceBean> classStatistics(@Body StudentAttendanceInfo studentAttendanceInfo);

    /**
     * 老师端班级中学生考勤详情
     */
    @POST(ApiUrl.ATTENDANCE_STUDENT_DETAIL)
    Call<AttendanceStudentDetailBean> studentAttendanceDetail(@Body AttendanceDetailsInfo attendanceDetailsInfo);

    /**
     * 老师端某一个学生考勤统计和详情
     */
    @POST(ApiUrl.ATTENDANCE_STUDENT_STATISTICS)
    Call<StudentStatisticsBean> studentStatistics(@Body AttendanceDetailsInfo attendanceDetailsInfo);
}
