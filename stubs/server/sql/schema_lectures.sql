-- Lectures area: a lecture's optional PDF (stored in VideoLecturePDF).
ALTER TABLE video_lecture ADD COLUMN pdf_path VARCHAR DEFAULT '';
