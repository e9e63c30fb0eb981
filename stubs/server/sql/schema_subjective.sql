-- Stand-in backend, subjective exams: the exams teachers set (paper PDF and photos in TeacherSubjectiveExam/)
-- and each student's attempt (timer left in ms, end flag, answer file in StudentSubjectiveExam/, marks).
CREATE TABLE subjective_exam (id INT AUTO_INCREMENT PRIMARY KEY, admission_staff_id VARCHAR, faculty_name VARCHAR,
  schedule_date_time VARCHAR, duration VARCHAR, class_name VARCHAR, section_name VARCHAR, medium_name VARCHAR,
  subject_name VARCHAR, exam_title VARCHAR, exam_instructions VARCHAR, total_marks VARCHAR, pdf_location VARCHAR,
  photo1 VARCHAR, photo2 VARCHAR, photo3 VARCHAR);
CREATE TABLE student_subjective_exam (id INT AUTO_INCREMENT PRIMARY KEY, subjective_exam_id VARCHAR, student_id VARCHAR,
  pdf_location VARCHAR DEFAULT '', time_elapsed VARCHAR DEFAULT '0', is_end VARCHAR DEFAULT '0',
  marks_obtained VARCHAR DEFAULT '', result VARCHAR DEFAULT '', is_checked VARCHAR DEFAULT '0', checked_by VARCHAR,
  submission_date VARCHAR, UNIQUE (subjective_exam_id, student_id));
