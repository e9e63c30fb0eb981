-- Exams seed: a live test for 5 A English (4 questions, +2/-1, pass at 4), an expired one and one of
-- another class; Riya (102) has submitted the live test (2 + 2 - 1 + 2 = 5, pass); two results per
-- student of 5 A; Meera (5 B English) is not yet a topper.
INSERT INTO student (id, AdmissionNo, ENClass, Section, Medium, StudentFN, StudentMN, StudentLN, Gender, SSession) VALUES
  (103, 'B103', '5', 'B', 'English', 'Meera', 'A', 'Joshi', 'FEMALE', '2024-25');
INSERT INTO mcq_exam (teacher_id, exam_name, class_name, section, medium, duration, total_marks, passing_marks, instructions,
  negative_mark, positive_mark, schedule, expiry) VALUES
  ('2', 'Maths Test 1', '5', 'A', 'English', '00:30:00', '8', '4', 'Answer all questions. Wrong answers cost 1 mark.',
   '1', '2', '2024-06-01 09:00:00', '2099-12-31 23:59:59'),
  ('2', 'Old Quiz', '5', 'A', 'English', '00:10:00', '2', '1', 'Closed.', '0', '2', '2024-01-01 09:00:00', '2024-01-31 23:59:59'),
  ('1', 'History Quiz', '6', 'A', 'Marathi', '00:20:00', '2', '1', 'One question.', '0', '2', '2024-06-01 09:00:00', '2099-12-31 23:59:59');
INSERT INTO mcq_question (exam_id, question, option_a, option_b, option_c, option_d, correct_option, exam_question_category) VALUES
  ('1', '2 + 3 = ?', '4', '5', '6', '7', '2', '0'),
  ('1', '9 - 4 = ?', '3', '4', '5', '6', '3', '0'),
  ('1', 'Which are even?', '2', '3', '4', '5', '1,3', '1'),
  ('1', '3 x 3 = ?', '6', '9', '12', '8', '2', '0'),
  ('2', '1 + 1 = ?', '1', '2', '3', '4', '2', '0'),
  ('3', 'First Peshwa?', 'Balaji Vishwanath', 'Bajirao', 'Nanasaheb', 'Madhavrao', '1', '0');
INSERT INTO mcq_answer (exam_id, exam_question_id, student_id, answer_status, answer) VALUES
  ('1', '1', '102', '1', '2'), ('1', '2', '102', '1', '3'), ('1', '3', '102', '1', '1'), ('1', '4', '102', '1', '2');
INSERT INTO mcq_score (exam_id, student_id, time_remaining, is_end, score, result) VALUES ('1', '102', '420000', '1', '5', '2');
INSERT INTO exam_mark (ENClass, Section, Medium, AdmId, ExnForStud, ExnForStaff, FilePath, Dated, ExamName, result) VALUES
  ('5', 'A', 'English', '101', 'Unit Test 1 marks', 'Unit Test 1 (5 A)', '', '2024-07-15', 'Unit Test 1', 'Maths 78 Science 84 English 69'),
  ('5', 'A', 'English', '102', 'Unit Test 1 marks', 'Unit Test 1 (5 A)', '', '2024-07-15', 'Unit Test 1', 'Maths 91 Science 88 English 90'),
  ('5', 'A', 'English', '101', 'Term 1 marks', 'Term 1 (5 A)', '', '2024-09-30', 'Term 1', 'Maths 81 Science 79 English 74'),
  ('5', 'A', 'English', '102', 'Term 1 marks', 'Term 1 (5 A)', '', '2024-09-30', 'Term 1', 'Maths 95 Science 90 English 92');
