-- Attendance area seed: a holiday (the Friday the core notice tells of), class 5 A's marks a month ago
-- (inside the teacher report's calendar), two months of 5 A's schedule, fee details, one question.
INSERT INTO holiday (holiday_date, title) VALUES ('2024-06-07', 'School closed');
INSERT INTO attendance (AdmissionID, AttendDate, AttendStatus, attendance_time, teacher_id, admission_no) VALUES
  ('101', FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyy-MM-dd'), 'P', '09:05', '2', 'A101'),
  ('102', FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyy-MM-dd'), 'AB', '09:05', '2', 'A102');
INSERT INTO schedule (std, sec, medium, "month", link) VALUES
  ('5', 'A', 'English', 'June', 'client_code/24/Schedule/5A_june.html'),
  ('5', 'A', 'English', 'July', 'client_code/24/Schedule/5A_july.html');
INSERT INTO fee_detail (AdmissionID, "desc", file_path, Sync_Date) VALUES
  ('101', 'Term 1 fee paid: 12000', 'client_code/24/FeeDetails/A101_term1.pdf', '2024-06-10'),
  ('102', 'Term 1 fee due: 12000', 'client_code/24/FeeDetails/A102_term1.pdf', '2024-06-10');
INSERT INTO student_ask (student_id, question, ask_date) VALUES ('101', 'Is the maths test on Monday?', '2024-06-05 18:30');
