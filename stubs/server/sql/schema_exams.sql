-- Stand-in backend, exams area: objective (MCQ) tests with the students' saved answers and scores,
-- the school's exam results (subject marks as "Sub1 M1 Sub2 M2 ..."), toppers (core's topper table).
CREATE TABLE mcq_exam (exam_id INT AUTO_INCREMENT PRIMARY KEY, teacher_id VARCHAR, exam_name VARCHAR,
  class_name VARCHAR, section VARCHAR, medium VARCHAR, duration VARCHAR, total_marks VARCHAR, passing_marks VARCHAR,
  instructions VARCHAR, negative_mark VARCHAR, positive_mark VARCHAR, schedule VARCHAR, expiry VARCHAR);
-- exam_question_category "0" single choice, "1" multiple choice; options are numbered 1..4 (A..D),
-- a multiple-choice correct_option is a comma list such as "1,3".
CREATE TABLE mcq_question (exam_question_id INT AUTO_INCREMENT PRIMARY KEY, exam_id VARCHAR, question VARCHAR,
  option_a VARCHAR, option_b VARCHAR, option_c VARCHAR, option_d VARCHAR, correct_option VARCHAR,
  exam_question_category VARCHAR);
-- One saved answer per student and question; answer_status 0..3 (unattempted, attempted, reviewed x2).
CREATE TABLE mcq_answer (exam_map_student_id INT AUTO_INCREMENT PRIMARY KEY, exam_id VARCHAR,
  exam_question_id VARCHAR, student_id VARCHAR, answer_status VARCHAR, answer VARCHAR,
  UNIQUE (exam_question_id, student_id));
-- One attempt per student and test: time_remaining in ms, is_end "1" once submitted, result 0 INIT / 1 FAIL / 2 PASS.
CREATE TABLE mcq_score (exam_score_id INT AUTO_INCREMENT PRIMARY KEY, exam_id VARCHAR, student_id VARCHAR,
  time_remaining VARCHAR, is_end VARCHAR, score VARCHAR, result VARCHAR, UNIQUE (exam_id, student_id));
CREATE TABLE exam_mark (exam_id INT AUTO_INCREMENT PRIMARY KEY, ENClass VARCHAR, Section VARCHAR, Medium VARCHAR,
  AdmId VARCHAR, ExnForStud VARCHAR, ExnForStaff VARCHAR, FilePath VARCHAR, Dated VARCHAR, ExamName VARCHAR,
  result VARCHAR);
