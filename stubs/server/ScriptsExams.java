// Part of the stand-in for the school's PHP backend (the maker's server is not to be had): the exams
// area: objective tests (answers saved as the student goes, the score the app computes from them),
// exam results with subject marks, toppers.
package server;

class ScriptsExams extends Scripts {
    static final String MARKS = "SELECT CONCAT(s.StudentFN, ' ', s.StudentLN) AS student_name, m.ExnForStaff, m.FilePath,"
            + " m.Dated, m.ExamName, m.result FROM exam_mark m JOIN student s ON s.id = m.AdmId WHERE m.ENClass = :std"
            + " AND m.Section = :sec AND m.Medium = :medium AND (:stud_id = 'all' OR m.AdmId = :stud_id)"
            + " AND (:ExamName = 'all' OR m.ExamName = :ExamName) ORDER BY m.Dated DESC, s.StudentFN";

    ScriptsExams() {
        add("getExamList", list("SELECT exam_id, teacher_id, exam_name, class_name AS \"class\", section, medium, duration,"
                + " total_marks, passing_marks, instructions, negative_mark, positive_mark, schedule, (SELECT COUNT(*)"
                + " FROM mcq_question q WHERE q.exam_id = e.exam_id) AS no_of_question, expiry FROM mcq_exam e"
                + " WHERE class_name = :CLASS_NAME AND section = :SECTION_NAME AND medium = :MEDIUM_NAME"
                + " ORDER BY schedule DESC").as("getExamList"));
        add("getExamQuestionList", list("SELECT exam_question_id, exam_id, question, option_a, option_b, option_c, option_d,"
                + " correct_option, exam_question_category FROM mcq_question WHERE exam_id = :EXAM_ID AND "
                + opt("CAST(exam_question_id AS VARCHAR)", "Q_ID") + " ORDER BY exam_question_id"
                + " LIMIT CASE WHEN :LIMIT = '' THEN 1000 ELSE CAST(:LIMIT AS INT) END"
                + " OFFSET CASE WHEN :OFFSET = '' THEN 0 ELSE CAST(:OFFSET AS INT) END").as("getQuestionList"));
        add("addUpdateStudentExam", exec("MERGE INTO mcq_answer (exam_id, exam_question_id, student_id, answer_status, answer)"
                + " KEY (exam_question_id, student_id) VALUES (:exam_id, :exam_question_id, :student_id, :answer_status, :answer)")
                .says("result", "success", "fail"));
        add("getAnswerStudentExam", list("SELECT exam_map_student_id, exam_id, exam_question_id, student_id, answer_status, answer"
                + " FROM mcq_answer WHERE student_id = :S_ID AND " + opt("exam_question_id", "Q_ID") + " AND "
                + opt("exam_id", "E_ID") + " ORDER BY exam_map_student_id").as("getStudentAnswer"));
        add("addUpdateStudentExamDetail", exec("MERGE INTO mcq_score (exam_id, student_id, time_remaining, is_end, score, result)"
                + " KEY (exam_id, student_id) VALUES (:exam_id, :student_id, :time_remaining, :is_end, :score, :result)")
                .says("result", "success", "fail"));
        add("getStudentExamScore", list("SELECT exam_score_id, exam_id, student_id, time_remaining, is_end, score, result"
                + " FROM mcq_score WHERE exam_id = :E_ID AND student_id = :S_ID").as("getStudentAnswer"));
        add("getExamStudentSolution", list("SELECT a.exam_map_student_id, q.exam_question_id, a.answer, q.correct_option,"
                + " q.question, q.option_a, q.option_b, q.option_c, q.option_d, q.exam_question_category FROM mcq_question q"
                + " LEFT JOIN mcq_answer a ON a.exam_question_id = q.exam_question_id AND a.student_id = :S_ID"
                + " WHERE CAST(q.exam_question_id AS VARCHAR) = :Q_ID").as("getStudentSolution"));
        add("getStudentExamSolutionList", list("SELECT q.exam_question_id, q.exam_id, e.exam_name, q.question, q.correct_option,"
                + " a.answer_status, a.answer FROM mcq_answer a JOIN mcq_question q ON q.exam_question_id = a.exam_question_id"
                + " JOIN mcq_exam e ON e.exam_id = q.exam_id WHERE a.exam_id = :E_ID AND a.student_id = :S_ID"
                + " ORDER BY q.exam_question_id").as("getSolutionList"));
        add("getStudentExamScoreList", list("SELECT s.exam_id, e.exam_name, e.total_marks, s.student_id, s.score, s.result"
                + " FROM mcq_score s JOIN mcq_exam e ON e.exam_id = s.exam_id WHERE s.student_id = :S_ID AND s.is_end = '1'"
                + " ORDER BY e.schedule DESC").as("getScoreList"));
        add("getStudentExamGlobalScoreList", list("SELECT s.student_id, st.StudentFN, st.StudentMN, st.StudentLN, st.ENClass,"
                + " st.Section, st.Medium, s.score, s.result FROM mcq_score s JOIN student st ON st.id = s.student_id"
                + " WHERE s.exam_id = :E_ID AND s.is_end = '1' ORDER BY CAST(s.score AS INT) DESC, st.StudentFN")
                .as("getStudentsScoreList"));
        add("teacher_exam_names", list("SELECT DISTINCT Dated, ExamName FROM exam_mark WHERE ENClass = :std AND Section = :sec"
                + " AND Medium = :medium AND (:stud_id = 'all' OR AdmId = :stud_id) ORDER BY Dated").as("result"));
        add("TeacherExamList", list(MARKS).as("result"));
        add("exam_wise_data", list(MARKS).as("result"));
        add("GetStudentExamList", list("SELECT exam_id, ENClass, Section, Medium, AdmId, ExnForStud, FilePath, Dated, ExamName,"
                + " ExnForStaff, result FROM exam_mark WHERE AdmId = :AdmId ORDER BY Dated DESC").as("result"));
        add("addTopperStudent", exec("INSERT INTO topper (student_id, percentage) VALUES (:student_id, :percentage)")
                .says("result", "success", "fail"));
        add("updateTopperStudent", exec("UPDATE topper SET percentage = :percentage WHERE id = :id").strict()
                .says("result", "success", "fail"));
        add("deleteTopperStudent", exec("DELETE FROM topper WHERE id = :id").strict().says("result", "success", "fail"));
    }
}
