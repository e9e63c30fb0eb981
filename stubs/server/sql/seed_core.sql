-- Core seed: one school. Logins (user_id / password):
--   admin teacher 9000000001 / admin123 (user_type 1)
--   teacher 9000000002 / teach123, linked with student 102 (accounts with the same mobile are linked)
--   student 101 9000000003 / stud123
INSERT INTO account (login_as, id, mobile, password) VALUES ('t', 1, '9000000001', 'admin123'),
  ('t', 2, '9000000002', 'teach123'), ('s', 101, '9000000003', 'stud123'), ('s', 102, '9000000002', 'teach123');
INSERT INTO teacher (id, UserName, EmailID, Board, user_type, class_name, section, medium) VALUES
  (1, 'Anita Desai', 'admin@school.test', 'CBSE', '1', '5', 'A', 'English'),
  (2, 'Ravi Kumar', 'ravi@school.test', 'CBSE', '2', '5', 'A', 'English');
INSERT INTO student (id, AdmissionNo, ENClass, Section, Medium, StudentFN, StudentMN, StudentLN, FatherFN, FatherLN,
  MotherFN, MotherLN, Gender, DOB, JoinDT, MotMob, Email, CurrentCity, Pcity, BloodGroup, Nationality, SSession, profile_pic) VALUES
  (101, 'A101', '5', 'A', 'English', 'Aarav', 'S', 'Sharma', 'Sunil', 'Sharma', 'Meena', 'Sharma', 'MALE', '2014-04-12',
   '2019-06-10', '9000000003', 'aarav@home.test', 'Pune', 'Pune', 'B+', 'Indian', '2024-25', 'client_code/24/StudentImages/101.jpg'),
  (102, 'A102', '5', 'A', 'English', 'Riya', 'R', 'Kumar', 'Ravi', 'Kumar', 'Sita', 'Kumar', 'FEMALE', '2014-09-02',
   '2019-06-10', '9000000002', 'riya@home.test', 'Pune', 'Pune', 'O+', 'Indian', '2024-25', '');
INSERT INTO class_master (CLName, section, Medium) VALUES ('5', 'A', 'English'), ('5', 'B', 'English'), ('6', 'A', 'Marathi');
INSERT INTO subject (ClassName, Medium, Subject_Name) VALUES ('5', 'English', 'Maths'), ('5', 'English', 'Science'),
  ('5', 'English', 'English'), ('6', 'Marathi', 'History');
INSERT INTO chapter (subject_id, chapter_name) VALUES ('1', 'Fractions'), ('1', 'Decimals'), ('2', 'Plants'), ('3', 'Grammar');
INSERT INTO website (website, website_desc) VALUES ('https://school.example/', 'schoolsite'),
  ('https://school.example/contact', 'contactus'), ('https://facebook.example/school', 'facebook'),
  ('https://video.example/school', 'youtube'), ('version', '0');
INSERT INTO video_lecture (title, video_code, des, created_date, teacher_id, class_name, section, medium, subject_name, chapter_name) VALUES
  ('Adding fractions', 'https://www.youtube.com/watch?v=addf5A00001', 'Like denominators', '2024-06-03 10:00', '2', '5', 'A', 'English', 'Maths', 'Fractions'),
  ('Decimal places', 'https://youtu.be/decm5A00001', 'Tenths and hundredths', '2024-06-05 10:00', '2', '5', 'A', 'English', 'Maths', 'Decimals'),
  ('How plants eat', 'https://www.youtube.com/watch?v=plnt5A00002', 'Photosynthesis', '2024-06-06 11:00', '1', '5', 'A', 'English', 'Science', 'Plants');
INSERT INTO innovation (title, description, video_code, created_date) VALUES
  ('Solar cooker', 'Built by class 5 A', 'https://www.youtube.com/watch?v=innov000002', '2024-05-20 09:00'), ('Rain gauge', 'Science club', 'https://youtu.be/innov000003', '2024-05-28 09:00');
INSERT INTO topper (student_id, percentage) VALUES (101, '94.5'), (102, '91.0');
INSERT INTO online_class (teacher_id, zoom_meeting_id, zoom_meeting_passcode, title, class_name, section, medium, created_date, end_date, is_end, code) VALUES
  ('2', '8123456789', 'pass1', 'Maths revision', '5', 'A', 'English', '2024-06-06 09:00', '2024-06-06 10:00', '1', 'MR1');
INSERT INTO notification (notification, teacher_id, class_name, section, medium, D_O_N) VALUES
  ('School closed on Friday', '1', '5', 'A', 'English', '2024-06-04'), ('Sports day next week', '2', '5', 'A', 'English', '2024-06-06');
INSERT INTO homework (questions, teacher_id, class_name, section, medium, subject_name, hdate) VALUES
  ('Exercise 3.1, sums 1 to 5', '2', '5', 'A', 'English', 'Maths', '2024-06-05');
INSERT INTO activity (activity, teacher_id, class_name, section, medium, adate) VALUES
  ('Drawing competition', '2', '5', 'A', 'English', '2024-06-05');
INSERT INTO read_item VALUES ('101', 'noti', '1');
INSERT INTO attendance (AdmissionID, AttendDate, AttendStatus, teacher_id) VALUES ('101', '2024-06-03', 'P', '2'),
  ('101', '2024-06-04', 'P', '2'), ('101', '2024-06-05', 'AB', '2'), ('101', '2024-06-06', 'L', '2'),
  ('102', '2024-06-03', 'P', '2'), ('102', '2024-06-04', 'P', '2');
